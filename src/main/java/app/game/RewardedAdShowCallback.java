package app.game;

import f1.r_2;

public final class RewardedAdShowCallback extends r_2 {
}
