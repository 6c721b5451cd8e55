package poker.freeroll.agenda;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
