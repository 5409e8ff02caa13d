// Stand-in for the Dialogs library class InputDialog used by B4A, written from this project's callers:
// its modal custom-view dialog and file dialog. Show blocks until the dialog closes, by running the
// looper's messages itself, and returns the button pressed.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class InputDialog {

    /**
     * Shows the dialog with the buttons whose text is not empty and waits until it is closed. The result
     * is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL (the cancel button), and
     * BUTTON_NEUTRAL when the dialog is dismissed otherwise.
     */
    static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative,
            Bitmap icon) {
        final int[] result = {DialogInterface.BUTTON_NEUTRAL};
        final boolean[] closed = {false};
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        if (positive.length() > 0)
            builder.setPositiveButton(positive, buttons);
        if (cancel.length() > 0)
            builder.setNeutralButton(cancel, buttons);
        if (negative.length() > 0)
            builder.setNegativeButton(negative, buttons);
        if (icon != null)
            builder.setIcon(new BitmapDrawable(builder.getContext().getResources(), icon));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                closed[0] = true;
            }
        });
        builder.create().show();
        runLoopUntil(closed);
        return result[0];
    }

    /** Takes the messages of this thread's queue and dispatches them, as Looper.loop does. */
    private static void runLoopUntil(boolean[] done) {
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
            while (!done[0]) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    return; // the looper is quitting
                msg.getTarget().dispatchMessage(msg);
                recycle.invoke(msg);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A dialog that shows one view. */
    public static class CustomDialog2 {
        private View view;
        private int width;
        private int height;

        public CustomDialog2() {
        }

        public void AddView(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ba.getContext()).setTitle(title);
            if (view != null) {
                FrameLayout frame = new FrameLayout(ba.getContext());
                frame.addView(view, new FrameLayout.LayoutParams(width, height));
                builder.setView(frame);
            }
            return showModal(builder, positive, cancel, negative, icon);
        }
    }

    /** A dialog that lists the files of a folder whose names end with the filter, and a name field. */
    public static class FileDialog {
        private String filePath = "";
        private String fileFilter = "";
        private String chosenName = "";

        public FileDialog() {
        }

        public void setFilePath(String path) {
            filePath = path;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFileFilter(String filter) {
            fileFilter = filter;
        }

        public String getChosenName() {
            return chosenName;
        }

        public int Show(CharSequence title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            final ArrayList<String> names = new ArrayList<String>();
            File[] files = new File(filePath).listFiles();
            if (files != null) {
                String filter = fileFilter.toLowerCase(Locale.ROOT);
                for (File f : files) {
                    if (f.isFile() && f.getName().toLowerCase(Locale.ROOT).endsWith(filter))
                        names.add(f.getName());
                }
            }
            Collections.sort(names);
            final EditText nameField = new EditText(ba.getContext());
            nameField.setSingleLine(true);
            nameField.setText(chosenName);
            AlertDialog.Builder builder = new AlertDialog.Builder(ba.getContext()).setTitle(title)
                    .setView(nameField)
                    .setSingleChoiceItems(names.toArray(new CharSequence[0]), names.indexOf(chosenName),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    chosenName = names.get(which);
                                    nameField.setText(chosenName);
                                }
                            });
            int result = showModal(builder, positive, cancel, negative, icon);
            // The name field may also have been typed in.
            if (result == DialogInterface.BUTTON_POSITIVE)
                chosenName = nameField.getText().toString();
            return result;
        }
    }
}
