/*
 * Separate static String store; LiveSchedule writes the tapped room's id here before launching.
 */
package poker.freeroll.agenda;

import android.app.Application;

public class GlobalVars1 extends Application
{

    private static String value;

    public static String getVar() {

        return value;

    }

    public static void setVar(String var) {

        value = var;

    }

}
