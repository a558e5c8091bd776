package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class EquipTest extends GameTest {
	/** Drags fruit f's icon to the loadout slot s (s = -1: drops it mid-screen). */
	private void drag(int f, int s) {
		touch(0, 125 + 113 * (f % 3), 190 + 132 * (f / 3));
		float x = s < 0 ? 240 : 116 + 90 * s, y = s < 0 ? 500 : 808;
		touch(2, x, y);
		touch(1, x, y);
	}

	/** The fruit in each loadout slot (-1 empty); not shown anywhere but the drawing. */
	private int[] loadout() throws Exception {
		Field f = GameScene.class.getDeclaredField("slotFruits");
		f.setAccessible(true);
		return (int[]) f.get(scene);
	}

	@Test
	public void dragFruitsToSlotsThenStartBattle() throws Exception {
		GameScene.unlockedFruitCount = 3;
		GameScene.openSlotCount = 3;
		toEquip();
		drag(1, 1);
		drag(2, 2);
		assertArrayEquals(new int[] {0, 1, 2, -1}, loadout());
		touch(0, 240, 645); // start: press arms, release fires
		assertEquals(34, GameScene.state);
		touch(1, 240, 645);
		assertEquals(1, GameScene.state);
		frames(5);
	}

	@Test
	public void onlyOpenSlotsAndUnlockedFruitsTakeADrop() throws Exception {
		GameScene.unlockedFruitCount = 3; // fruits 0..2; openSlotCount 2: slots 0, 1
		toEquip();
		drag(0, 1); // fruit 0 stands fixed in slot 0
		drag(2, 2); // locked slot
		drag(2, 0); // slot 0 is never replaced
		drag(2, -1); // not on a slot
		drag(3, 1); // locked fruit
		assertArrayEquals(new int[] {0, -1, -1, -1}, loadout());
		drag(1, 1);
		drag(2, 1); // replaces fruit 1, which can be picked again
		assertArrayEquals(new int[] {0, 2, -1, -1}, loadout());
		drag(1, 1);
		assertArrayEquals(new int[] {0, 1, -1, -1}, loadout());
		touch(0, 240, 645);
		touch(1, 240, 500); // released off the start button
		assertEquals(34, GameScene.state);
	}

	@Test
	public void buySlotWithGems() throws Exception {
		GameScene.unlockedFruitCount = 2;
		GameScene.gems = 17;
		toEquip();
		tap(296, 814); // openSlotCount 2: slot costs 18 gems
		assertEquals(39, GameScene.state);
		tap(60, 534);
		assertTrue(scene.shortageNoticeOpen);
		assertEquals(39, GameScene.state);
		assertEquals(2, GameScene.openSlotCount);
		assertEquals(17, GameScene.gems);
		GameScene.gems = 18;
		tap(60, 534); // only hides the hint
		assertEquals(2, GameScene.openSlotCount);
		tap(60, 534);
		assertEquals(34, GameScene.state);
		assertEquals(3, GameScene.openSlotCount);
		assertEquals(0, GameScene.gems);
		drag(1, 2); // the new slot takes a fruit
		assertArrayEquals(new int[] {0, -1, 1, -1}, loadout());
		GameScene.gems = 100;
		tap(395, 814); // openSlotCount 3: 40 gems; leave by the exit circle
		assertEquals(39, GameScene.state);
		tap(417, 534);
		assertEquals(34, GameScene.state);
		assertEquals(3, GameScene.openSlotCount);
		assertEquals(100, GameScene.gems);
		tap(395, 814);
		tap(60, 534);
		assertEquals(4, GameScene.openSlotCount);
		assertEquals(60, GameScene.gems);
		tap(395, 814); // every slot open: nothing to buy
		assertEquals(34, GameScene.state);
	}
}
