/* Stand-in for the 12-lead ECG bin player (blb.HRBinData, not served): the parser and card views are not rebuilt; it checks the file is there. */
package blb.HRBinData.main2.start;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;

public class NotifyChange {
    public NotifyChange(Looper looper) {
    }

    public void initial(Activity activity, int baseViewId, int cardiographViewId) {
    }

    public void get_AnalysisData_Notify(String path, Context context) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
    }

    public void show12CardView() {
    }

    public void show26CardView() {
    }

    public void show341CardView() {
    }
}
