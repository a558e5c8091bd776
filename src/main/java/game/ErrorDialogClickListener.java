/*
 * Dialog button listener that ignores its scene argument and does nothing when clicked.
 */
package game;

import android.content.DialogInterface;

final class ErrorDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ErrorDialogClickListener(GameScene scene)
    {
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
