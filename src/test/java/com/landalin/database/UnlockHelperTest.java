/*
 * Tests UnlockHelper's two tables of lock flags, built for 6 and 5 items. The assertions show the
 * rules. The first four items of TABLE_1 and the first three of TABLE_2 start unlocked. get and
 * update take 0-based indexes, while getSelected returns 1-based positions, so updating index 5
 * adds position 6. After clear, getAll returns null until open and initTable fill the table again.
 */
package com.landalin.database;

import static com.landalin.database.UnlockHelper.TABLE_1;
import static com.landalin.database.UnlockHelper.TABLE_2;
import static org.junit.Assert.*;

import com.landalin.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockHelperTest {

    @Test
    public void firstItemsOpenThenUpdatedClearedAndRefilled() {
        UnlockHelper db = new UnlockHelper(AndroidHost.context(), 6, 5);
        assertArrayEquals(new boolean[]{true, true, true, true, false, false}, db.getAll(TABLE_1));
        assertTrue(db.get(TABLE_2, 2));
        assertFalse(db.get(TABLE_2, 3));
        assertArrayEquals(new int[]{1, 2, 3, 4}, db.getSelected(TABLE_1));

        db.update(TABLE_1, 5, "true");
        assertArrayEquals(new int[]{1, 2, 3, 4, 6}, db.getSelected(TABLE_1));
        // updateTable overwrites every flag of the table. Positions 2 and 5 are the 1-based places
        // of the two true values.
        db.updateTable(TABLE_2, new boolean[]{false, true, false, false, true});
        assertArrayEquals(new int[]{2, 5}, db.getSelected(TABLE_2));

        db.clear(TABLE_1);
        assertNull(db.getAll(TABLE_1));
        db.open();
        // Fills the cleared table with three items, of which the first two are unlocked.
        db.initTable(TABLE_1, 2, 3);
        assertArrayEquals(new boolean[]{true, true, false}, db.getAll(TABLE_1));
    }

    @Test
    public void aClearedTableRefilledIsFoundByIndex() {
        UnlockHelper db = new UnlockHelper(AndroidHost.context(), 6, 5);
        db.clear(TABLE_2);
        db.open();
        db.initTable(TABLE_2, 2, 5);
        assertTrue(db.get(TABLE_2, 0));
        // After the refill, index 4 is found again, and update returns 1.
        assertEquals(1, db.update(TABLE_2, 4, "true"));
    }
}
