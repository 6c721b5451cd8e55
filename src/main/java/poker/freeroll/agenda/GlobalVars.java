/*
 * Holds one static String shared process-wide through getVar and setVar; null until set.
 */
package poker.freeroll.agenda;

import android.app.Application;

public class GlobalVars extends Application
{

    private static String value;

    public static String getVar() {

        return value;

    }

    public static void setVar(String var) {

        value = var;

    }


}
