/*
 * Dialog button listener: the constructor drops the scene, and onClick has an empty body.
 */
package game;

import android.content.DialogInterface;

final class IllegalOperationClickListener
    implements android.content.DialogInterface.OnClickListener
{

    IllegalOperationClickListener(GameScene scene)
    {
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
