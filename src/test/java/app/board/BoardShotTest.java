package app.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import app.levels.LevelCatalog;
import java.io.FileOutputStream;
import java.util.List;
import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;
import app.puzzle.view.PuzzleBoardView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardShotTest {
    void shot(PuzzleBoardView v, JsonGame g, boolean win, String name) throws Exception {
        v.load(g, null, win);
        v.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 540, 760);
        Bitmap b = Bitmap.createBitmap(540, 760, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(20, 20, 30));
        v.draw(c);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        c.drawColor(Color.rgb(20, 20, 30));
        v.draw(c);
        try (FileOutputStream out = new FileOutputStream("/tmp/gen/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void shots() throws Exception {
        List<JsonGame> levels = (List<JsonGame>) LevelCatalog.loadLevels(RuntimeEnvironment.getApplication());
        for (int i : new int[]{56, 86, 88 + 32, 88 + 24}) {
            JsonGame g = levels.get(i);
            PuzzleBoardView v = i < 88 ? new GameSquareView(RuntimeEnvironment.getApplication(), null) : new GameHexView(RuntimeEnvironment.getApplication(), null);
            shot(v, g, true, g.getObjectId() + "_win");
            v = i < 88 ? new GameSquareView(RuntimeEnvironment.getApplication(), null) : new GameHexView(RuntimeEnvironment.getApplication(), null);
            shot(v, g, false, g.getObjectId() + "_start");
        }
    }
}
