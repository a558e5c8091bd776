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

/**
 * Base scene. Scenes are created lazily and cached in a one-slot array.
 */
public abstract class GameScene2 extends ImageRenderer
    implements GameLogic
{

    private static int sceneCount = 0;
    private static int pendingSceneId = 0;
    private static GameLogic[] scenes = new GameLogic[1];
    private boolean requested;

    /**
     * Activates scene 0 when a switch is pending. The class lock keeps two callers from both
     * switching.
     */
    public static final void flushPendingScene()
    {
        synchronized(GameScene2.class)
        {
            if(pendingSceneId != 0)
            {
                GameLogic gamelogic = getScene(0);
                clearCache();
                // The pending id is cleared before activation, so a switch is done only once.
                pendingSceneId = 0;
                gamelogic.enterScene();
                GameView.setGame(gamelogic);
            }
        }
    }

    /**
     * Fields must be read in exactly the order saveGame writes them. Array lengths come from the
     * current arrays, so changing a length or the order breaks old files. Returns false when the
     * file is missing or unreadable. A file shorter than expected throws EOFException.
     */
    protected static boolean loadGame()
        throws IOException
    {
	    System.out.println("读档...");
    	boolean flag = false;
    	byte abyte0[] = readFile("shuiguo.dat");
    	if(abyte0 != null) {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            GameScene.gold = datainputstream.readInt();
            GameScene.gems = datainputstream.readInt();
            GameScene.maxTicks = datainputstream.readInt();
            GameScene.openWorldCount = datainputstream.readInt();
            GameScene.fenceTier = datainputstream.readInt();
            GameScene.unlockedFruitCount = datainputstream.readInt();
            for(int i = 0; i < GameScene.fruitRanks.length; i++)
               GameScene.fruitRanks[i] = datainputstream.readInt();
            GameScene.openSlotCount = datainputstream.readInt();
            for(int j = 0; j < GameScene.openStages.length; j++)
               GameScene.openStages[j] = datainputstream.readInt();
            for(int k = 0; k < GameScene.fruitAmmo.length; k++)
               GameScene.fruitAmmo[k] = datainputstream.readInt();
            for(int l = 0; l < GameScene.stageStars.length; l++) {
                for(int i1 = 0; i1 < GameScene.stageStars[l].length; i1++)
                   GameScene.stageStars[l][i1] = datainputstream.readInt();
            }
            GameScene.currentStage = datainputstream.readInt();
            GameScene.tutorialDone = datainputstream.readInt();
            GameScene.mineStock = datainputstream.readInt();
            GameScene.bombStock = datainputstream.readInt();
            GameScene.iceStock = datainputstream.readInt();
            GameScene.fenceRepairStock = datainputstream.readInt();
            GameScene.mushroomStock = datainputstream.readInt();
            GameScene.laserStock = datainputstream.readInt();
            GameScene.reloadTier = datainputstream.readInt();
            GameScene.upgradeTutorialPending = datainputstream.readInt();
            GameScene.refillTutorialPending = datainputstream.readInt();
            GameScene.scoreValue = datainputstream.readInt();
            GameScene.level = datainputstream.readInt();
            flag = true;
        }
        return flag;
    }

    /**
     * The buffer grows past 2048 as needed. A file that writeFile could not write is an
     * IOException.
     */
    protected static void saveGame()
        throws IOException
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(2048);
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        dataoutputstream.writeInt(GameScene.gold);
        dataoutputstream.writeInt(GameScene.gems);
        dataoutputstream.writeInt(GameScene.maxTicks);
        dataoutputstream.writeInt(GameScene.openWorldCount);
        dataoutputstream.writeInt(GameScene.fenceTier);
        dataoutputstream.writeInt(GameScene.unlockedFruitCount);
        for(int i = 0; i < GameScene.fruitRanks.length; i++)
            dataoutputstream.writeInt(GameScene.fruitRanks[i]);
        dataoutputstream.writeInt(GameScene.openSlotCount);
        for(int j = 0; j < GameScene.openStages.length; j++)
            dataoutputstream.writeInt(GameScene.openStages[j]);
        for(int k = 0; k < GameScene.fruitAmmo.length; k++)
            dataoutputstream.writeInt(GameScene.fruitAmmo[k]);
        for(int l = 0; l < GameScene.stageStars.length; l++) {
            for(int i1 = 0; i1 < GameScene.stageStars[l].length; i1++)
               dataoutputstream.writeInt(GameScene.stageStars[l][i1]);
        }
        dataoutputstream.writeInt(GameScene.currentStage);
        dataoutputstream.writeInt(GameScene.tutorialDone);
        dataoutputstream.writeInt(GameScene.mineStock);
        dataoutputstream.writeInt(GameScene.bombStock);
        dataoutputstream.writeInt(GameScene.iceStock);
        dataoutputstream.writeInt(GameScene.fenceRepairStock);
        dataoutputstream.writeInt(GameScene.mushroomStock);
        dataoutputstream.writeInt(GameScene.laserStock);
        dataoutputstream.writeInt(GameScene.reloadTier);
        dataoutputstream.writeInt(GameScene.upgradeTutorialPending);
        dataoutputstream.writeInt(GameScene.refillTutorialPending);
        dataoutputstream.writeInt(GameScene.scoreValue);
        dataoutputstream.writeInt(GameScene.level);
        bytearrayoutputstream.close();
        if(!writeFile("shuiguo.dat", bytearrayoutputstream.toByteArray()))
            throw new IOException("shuiguo.dat was not written");
    }

    public static void showExitDialog()
    {
        (new android.app.AlertDialog.Builder(MyActivity.instance)).setMessage("\u662F\u5426\u9000\u51FA\u6E38\u620F\uFF1F").setPositiveButton("\u9000\u51FA", new ExitCancelListener()).setNegativeButton("\u53D6\u6D88", null).show();
    }

    public static void showTrialEndedDialog()
    {
        (new android.app.AlertDialog.Builder(MyActivity.instance)).setMessage("\u6E38\u620F\u8BD5\u73A9\u5DF2\u7ED3\u675F!").setPositiveButton("\u9000\u51FA", new ExitConfirmListener()).show();
    }

    /**
     * MODE_PRIVATE replaces any existing file. Returns false on any exception.
     */
    private static boolean writeFile(String fileName, byte buffer[])
    {
        FileOutputStream fileoutputstream = null;
        try {
            fileoutputstream = MyActivity.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
            fileoutputstream.write(buffer);
            fileoutputstream.flush();
            return true;
        }
        catch(Exception exception) {
            return false;
        }
        finally {
            if(fileoutputstream != null)
                try {
                    fileoutputstream.close();
                }
                catch(IOException ioexception1) {
                }
        }
    }

    /**
     * Returns null on any exception, including a missing file. The buffer is at least 5120 bytes,
     * and reading continues until end of stream.
     */
    private static byte[] readFile(String fileName)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        InputStream inputstream = null;
        try {
            inputstream = MyActivity.instance.openFileInput(fileName);
            if(inputstream == null)
                return null;
            int i;
            byte buffer[] = new byte[Math.max(5120, inputstream.available())];
            while((i = inputstream.read(buffer)) != -1)
                bytearrayoutputstream.write(buffer, 0, i);
            bytearrayoutputstream.flush();
            return bytearrayoutputstream.toByteArray();
        }
        catch(Exception exception){
            return null;
        }
        finally {
            if(bytearrayoutputstream != null)
                try {
                    bytearrayoutputstream.close();
                    if(inputstream != null)
                        inputstream.close();
                }
                catch(IOException ioexception1) {
                }
        }
    }

    /**
     * Only id 0 creates a scene. Any other id throws, because the array has a single slot.
     */
    public static GameLogic getScene(int sceneId)
    {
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

    /**
     * Requests a redraw on entry.
     */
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
        requestRedraw();
    }

    @Override
    public void draw()
    {
    }

    /**
     * Consumes the request, so each release yields at most one true. Synchronized with release so
     * setting and clearing the flag never interleave.
     */
    @Override
    public final synchronized boolean canDraw()
    {
        boolean flag = requested;
        requested = false;
        return flag;
    }

    @Override
    public final synchronized void requestRedraw()
    {
        requested = true;
    }

}
