// Stand-in for Minecraft's PlayerInventory: 36 slots; a stack that finds none is dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
	public final List<class_1799> field_7547 = new ArrayList<>();

	public void method_7398(class_1799 stack) {
		if (field_7547.size() < 36) field_7547.add(stack);
		else System.out.println("dropped " + stack);
	}
}
