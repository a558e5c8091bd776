/*
 * Shared scene base that lazily builds and caches the single GameScene, hands it to GameView when
 * a scene switch is pending, and provides a redraw flag that is set and then consumed. Game
 * progress lives in GameScene's static fields and is saved to and loaded from a private app file
 * as a fixed sequence of ints, so the write order in saveGame and the read order in loadGame must
 * stay identical. Static helpers also build the exit and trial-ended dialogs on
 * MyActivity.instance.
 */
package game;

import android.content.Context;

import com.wt.bitmap.ImageRenderer;
import com.wt.shuiguo.GameLogic;
import com.wt.shuiguo.GameView;
import com.wt.shuiguo.MyActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class GameScene2 extends ImageRenderer
    implements GameLogic
{

    private static int sceneCount = 0;
    /**
     * A nonzero value marks a scene switch for flushPendingScene, which resets it to 0.
     */
    private static int pendingSceneId = 0;
    private static GameLogic[] scenes = new GameLogic[1];
    /**
     * Set by requestRedraw and cleared by canDraw; both methods are synchronized on this instance.
     */
    private boolean redrawRequested;

    public static final void flushPendingScene()
    {
        // Runs under the class lock, so the pending id is checked and reset in one step.
        synchronized(GameScene2.class)
        {
            if(pendingSceneId != 0)
            {
                // Whatever nonzero id is pending, the scene loaded is always id 0. clearCache runs
                // before the scene is entered and handed to GameView.
                GameLogic scene = getScene(0);
                clearCache();
                pendingSceneId = 0;
                scene.enterScene();
                GameView.setGame(scene);
            }
        }
    }

    protected static boolean loadGame()
        throws IOException
    {
	    System.out.println("读档...");
    	boolean loaded = false;
    	// readFile yields null both when the file is missing and when reading fails, and either
    	// case returns false with no state changed.
    	byte data[] = readFile("shuiguo.dat");
    	if(data != null) {
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(bytes);
            // Each readInt throws EOFException if the file ends early; any fields assigned before
            // that point keep their loaded values.
            GameScene.gold = in.readInt();
            GameScene.gems = in.readInt();
            GameScene.maxTicks = in.readInt();
            GameScene.openWorldCount = in.readInt();
            GameScene.fenceTier = in.readInt();
            GameScene.unlockedFruitCount = in.readInt();
            // The loop counts come from the current array lengths, so the arrays must have the
            // same sizes they had when the file was saved, or every later field is read out of
            // place.
            for(int i = 0; i < GameScene.fruitRanks.length; i++)
               GameScene.fruitRanks[i] = in.readInt();
            GameScene.openSlotCount = in.readInt();
            for(int j = 0; j < GameScene.openStages.length; j++)
               GameScene.openStages[j] = in.readInt();
            for(int k = 0; k < GameScene.fruitAmmo.length; k++)
               GameScene.fruitAmmo[k] = in.readInt();
            for(int world = 0; world < GameScene.stageStars.length; world++) {
                for(int stage = 0; stage < GameScene.stageStars[world].length; stage++)
                   GameScene.stageStars[world][stage] = in.readInt();
            }
            GameScene.currentStage = in.readInt();
            GameScene.tutorialDone = in.readInt();
            GameScene.mineStock = in.readInt();
            GameScene.bombStock = in.readInt();
            GameScene.iceStock = in.readInt();
            GameScene.fenceRepairStock = in.readInt();
            GameScene.mushroomStock = in.readInt();
            GameScene.laserStock = in.readInt();
            GameScene.reloadTier = in.readInt();
            GameScene.upgradeTutorialPending = in.readInt();
            GameScene.refillTutorialPending = in.readInt();
            GameScene.scoreValue = in.readInt();
            GameScene.level = in.readInt();
            loaded = true;
        }
        return loaded;
    }

    /**
     * The buffer grows past 2048 as needed. A file that writeFile could not write is an
     * IOException.
     */
    protected static void saveGame()
        throws IOException
    {
        // Twenty scalar ints plus every array element are written at 4 bytes each, so the file
        // holds 80 bytes plus 4 for each array element.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(2048);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(GameScene.gold);
        out.writeInt(GameScene.gems);
        out.writeInt(GameScene.maxTicks);
        out.writeInt(GameScene.openWorldCount);
        out.writeInt(GameScene.fenceTier);
        out.writeInt(GameScene.unlockedFruitCount);
        for(int i = 0; i < GameScene.fruitRanks.length; i++)
            out.writeInt(GameScene.fruitRanks[i]);
        out.writeInt(GameScene.openSlotCount);
        for(int j = 0; j < GameScene.openStages.length; j++)
            out.writeInt(GameScene.openStages[j]);
        for(int k = 0; k < GameScene.fruitAmmo.length; k++)
            out.writeInt(GameScene.fruitAmmo[k]);
        for(int world = 0; world < GameScene.stageStars.length; world++) {
            for(int stage = 0; stage < GameScene.stageStars[world].length; stage++)
               out.writeInt(GameScene.stageStars[world][stage]);
        }
        out.writeInt(GameScene.currentStage);
        out.writeInt(GameScene.tutorialDone);
        out.writeInt(GameScene.mineStock);
        out.writeInt(GameScene.bombStock);
        out.writeInt(GameScene.iceStock);
        out.writeInt(GameScene.fenceRepairStock);
        out.writeInt(GameScene.mushroomStock);
        out.writeInt(GameScene.laserStock);
        out.writeInt(GameScene.reloadTier);
        out.writeInt(GameScene.upgradeTutorialPending);
        out.writeInt(GameScene.refillTutorialPending);
        out.writeInt(GameScene.scoreValue);
        out.writeInt(GameScene.level);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written.
        bytes.close();
        if(!writeFile("shuiguo.dat", bytes.toByteArray()))
            throw new IOException("shuiguo.dat was not written");
    }

    /**
     * The negative button has no listener and only dismisses the dialog; the exit choice goes
     * through ExitCancelListener.
     */
    public static void showExitDialog()
    {
        (new android.app.AlertDialog.Builder(MyActivity.instance)).setMessage("\u662F\u5426\u9000\u51FA\u6E38\u620F\uFF1F").setPositiveButton("\u9000\u51FA", new ExitCancelListener()).setNegativeButton("\u53D6\u6D88", null).show();
    }

    /**
     * Only a positive button is offered, with ExitConfirmListener attached.
     */
    public static void showTrialEndedDialog()
    {
        (new android.app.AlertDialog.Builder(MyActivity.instance)).setMessage("\u6E38\u620F\u8BD5\u73A9\u5DF2\u7ED3\u675F!").setPositiveButton("\u9000\u51FA", new ExitConfirmListener()).show();
    }

    /**
     * MODE_PRIVATE replaces any existing file. Returns false on any exception.
     */
    private static boolean writeFile(String fileName, byte buffer[])
    {
        FileOutputStream out = null;
        try {
            out = MyActivity.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(buffer);
            out.flush();
            return true;
        }
        catch(Exception exception) {
            // The finally block still closes the stream after either return, and any error from
            // close is ignored, so true means only that write and flush succeeded.
            return false;
        }
        finally {
            if(out != null)
                try {
                    out.close();
                }
                catch(IOException ignored) {
                }
        }
    }

    private static byte[] readFile(String fileName)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = MyActivity.instance.openFileInput(fileName);
            if(in == null)
                return null;
            int count;
            // available() only estimates the bytes ready, so the buffer is at least 5120 bytes and
            // the loop keeps reading until read returns -1.
            byte buffer[] = new byte[Math.max(5120, in.available())];
            while((count = in.read(buffer)) != -1)
                bytes.write(buffer, 0, count);
            bytes.flush();
            return bytes.toByteArray();
        }
        catch(Exception exception){
            return null;
        }
        finally {
            if(bytes != null)
                try {
                    bytes.close();
                    if(in != null)
                        in.close();
                }
                catch(IOException ignored) {
                }
        }
    }

    public static GameLogic getScene(int sceneId)
    {
        // scenes has a single slot, so only id 0 is a valid index. The GameScene is created on
        // first request and the same instance is returned afterwards.
        if(scenes[sceneId] == null)
        {
            switch(sceneId)
            {
            default:
                break;

            case 0:
                scenes[sceneId] = new GameScene();
                break;
            }
        }
        return scenes[sceneId];
    }

    @Override
    public final boolean enterScene()
    {
        System.out.println((new StringBuilder("\u8FDB\u5165:")).append(this).toString());
        requestRedraw();
        return true;
    }

    @Override
    public void update()
    {
        // Each update requests a redraw, so the next canDraw call after any update returns true.
        requestRedraw();
    }

    @Override
    public void draw()
    {
    }

    @Override
    public final synchronized boolean canDraw()
    {
        // Reads and clears the flag in one synchronized step: two requestRedraw calls followed by
        // canDraw give true once, then false until another request arrives.
        boolean redraw = redrawRequested;
        redrawRequested = false;
        return redraw;
    }

    @Override
    public final synchronized void requestRedraw()
    {
        redrawRequested = true;
    }

}
