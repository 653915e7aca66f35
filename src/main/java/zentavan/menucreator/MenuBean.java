package zentavan.menucreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level menu of the menu XML with its items.
 */
public class MenuBean extends ItemMenuBean {

	private List<ItemMenuBean> menus = new ArrayList<ItemMenuBean>();

	public List<ItemMenuBean> getMenus() {
		return menus;
	}

	public void addItem(ItemMenuBean item) {
		menus.add(item);
	}
}
