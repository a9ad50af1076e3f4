package callbacks;

/**
 * The loaded result that LevelCatalog.onResult is handed when a load succeeds (onError gets the
 * failure instead). Its receivers read nothing from it, so it carries no members.
 */
public interface ResultCallback {
}
