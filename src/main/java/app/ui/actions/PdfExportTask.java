/*
 * Runs as a Kotlin coroutine body that writes a JSON string into a PDF file, then closes the
 * activity's loading dialog and shows a toast on the UI thread. invoke calls create, which copies
 * the activity and JSON into a new task bound to the given completion, and then runs invokeSuspend
 * on that task. invokeSuspend picks a Documents folder named after the app, creates it if it is
 * missing, passes a fixed header and then the JSON to the output, and closes it. Any throwable
 * leaves unchanged through rethrow.
 */
package app.ui.actions;

import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ellerel.jsonviewer.R;
import com.ellerel.jsonviewer.activities.JsonViewerActivity;

import f.d.a.c.o;
import f.d.b.e.g_2;
import f.d.b.h.d0;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

@DebugMetadata(c = "com.ellerel.jsonviewer.activities.JsonViewerActivity$generatePDFFromJson$1", f = "JsonViewerActivity.kt", l = {}, m = "invokeSuspend")
public final class PdfExportTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final JsonViewerActivity activity;
    public final String json;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a fresh task through create and runs invokeSuspend on it at once.
        return ((PdfExportTask) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // If the value this step was resumed with is a failure, its exception is thrown here
            // before any file work starts.
            ResultKt.throwOnFailure(result);
            File pdfFolder;
            // From API 29 the app-specific external Documents directory is used; older versions
            // write to the shared public Documents directory.
            if (Build.VERSION.SDK_INT >= 29) {
                pdfFolder = new File(String.valueOf(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)), this.activity.getString(R.string.app_name));
            } else {
                pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), this.activity.getString(R.string.app_name));
            }

            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs();
            }

            // The name comes from the activity's fileTitle, so two exports with the same title
            // target the same path.
            File file = new File(pdfFolder, this.activity.fileTitle + ".pdf");
            String filePath = file.getAbsolutePath();
            f.d.b.h.h_2 writer = new f.d.b.h.h_2(new d0(filePath));
            f.d.c.a pdf = new f.d.c.a(writer);
            // The header gets five g calls and the JSON block two, each a key number with a value,
            // and each block is handed to pdf.w in order before close.
            f.d.c.e.h_2 greeteng = new f.d.c.e.h_2("Created by: Json Viewer");
            greeteng.g(20, g_2.b(o.a("Helvetica-Bold", true), "", false));
            greeteng.g(24, 22.0F);
            greeteng.g(70, f.d.c.k.h_2.CENTER);
            greeteng.g(46, 10.0F);
            greeteng.g(43, 22.0F);
            pdf.w(greeteng);
            f.d.c.e.h_2 text = new f.d.c.e.h_2(this.json);
            text.g(48, 10.0F);
            text.g(49, 10.0F);
            pdf.w(text);
            pdf.close();
            // The dialog and the Toast must be used on the UI thread, so they are posted there
            // rather than run on the thread doing the export.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AlertDialog dialog = PdfExportTask.this.activity.loadingDialog;
                    if (dialog == null) {
                        // Mirrors a Kotlin lateinit read: if loadingDialog was never set, this
                        // throws instead of dismissing.
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    } else {
                        dialog.dismiss();
                        Toast.makeText(PdfExportTask.this.activity, "Json data is successfully converted into pdf", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The unchecked generic cast lets checked throwables pass without a throws clause, and
            // the RuntimeException return type lets the call be written as throw.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new PdfExportTask(this.activity, this.json, completion);
    }

    public PdfExportTask(JsonViewerActivity activity, String json, Continuation completion) {
        // The arity 2 matches the two parameters of Function2, the scope and the continuation.
        super(2, completion);
        this.activity = activity;
        this.json = json;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
