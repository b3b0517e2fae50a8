/*
 * Checks the selection state of BaseRecycleAdapter using a holder that logs, for each bind, the
 * text set by the two-argument initUIData and whether it was told it is selected. Binding passes
 * the position as the type. The selection is held as an index: it survives a list replacement and
 * can point to an item that is added later.
 */
package com.sytevan.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Selection of BaseRecycleAdapter: the selected item and what each holder is told when bound.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRecycleAdapterTest {

    /** what each bound holder got: "item@position" plus "*" when told it is selected */
    private final List<String> bound = new ArrayList<>();

    private class Holder extends BaseViewHolder {
        /**
         * Set by initUIData, then read by onSelectPosition, so binding must call them in that
         * order.
         */
        private String text;

        Holder() {
            super(new View(RuntimeEnvironment.getApplication()));
        }

        @Override
        public <T> void initUIData(T data) {
            // Tagged "?" so that any bind taking this one-argument path would stand out in the
            // log.
            text = data + "?";
        }

        @Override
        public <T> void initUIData(T data, int type) {
            text = data + "@" + type;
        }

        @Override
        public void onSelectPosition(boolean selected) {
            bound.add(selected ? text + "*" : text);
        }
    }

    /**
     * Only onCreateViewHolder is supplied; binding and selection logic are the adapter's own.
     */
    private final BaseRecycleAdapter<String, Holder> adapter = new BaseRecycleAdapter<String, Holder>() {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder();
        }
    };

    @Test
    public void selectedItemIsMarkedWhenBound() {
        adapter.setDataList(Arrays.asList("a", "b", "c"));
        // No selection is set yet, so there is no selected item.
        assertNull(adapter.getSelectItemObject());

        adapter.setSelectPosition(1);
        assertEquals("b", adapter.getSelectItemObject());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound with a fresh holder; only position 1 gets the "*" mark.
            adapter.onBindViewHolder(new Holder(), i);
        }
        assertEquals(Arrays.asList("a@0", "b@1*", "c@2"), bound);

        // a selection past the end of a new, shorter list selects nothing
        adapter.setDataList(Arrays.asList("x"));
        assertNull(adapter.getSelectItemObject());
        adapter.addDataList(Arrays.asList("y"));
        // Appending "y" puts an item at index 1, so the kept selection now points to it.
        assertEquals("y", adapter.getSelectItemObject());
        assertEquals(2, adapter.getRealCount());
    }
}
