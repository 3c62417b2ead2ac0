/*
 * Sets a block's material, then applies the legacy data value through a setData method on Block
 * found by reflection; a reflection failure is printed and leaves the new type in place.
 */
package com.teldara.fightclub.nms.resources.blockchange;

import com.teldara.fightclub.nms.resources.BlockChange;
import com.teldara.fightclub.utility.ReflectionUtils;

import java.lang.reflect.Method;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class OldVersions implements BlockChange {

    private Method setDataMethod;

    @Override
    public void changeBlock(Block b, Material type, int data) {
        b.setType(type);
        try {
            // Looked up again on every call, replacing the field each time.
            setDataMethod = ReflectionUtils.getMethod(Block.class, "setData", Byte.class, Boolean.class);
            setDataMethod.invoke(b, (byte) data, true);
        } catch (ReflectiveOperationException ex) {
            ex.printStackTrace();
        }
    }

}
