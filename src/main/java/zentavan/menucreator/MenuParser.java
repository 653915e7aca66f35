/*
 * Turns a menu definition XML into the MenuBean list that MenuCreator renders, using Digester
 * rules built fresh for each parse. Failures while opening or parsing are rethrown unchecked; a
 * failure while closing the URL stream is only logged.
 */
package zentavan.menucreator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuParser {
	
	private static final Log LOG = LogFactory.getLog(MenuParser.class);

	@SuppressWarnings("unchecked")
	public List<MenuBean> parse(InputStream is) {
		Digester digester = createDigester();
		try {
			Object parsed = digester.parse(is);
			return (List<MenuBean>) parsed;
		}catch (Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	public List<MenuBean> parse(URL url) {
		InputStream is =  null;
		try {
			is = url.openStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		try {
			return parse(is);
		}finally{
			if (is != null){
				try {
					is.close();
				} catch (IOException ex) {
					LOG.error("Error",ex);
				}
			}
		}
	}

	private Digester createDigester() {
		Digester digester = new Digester();
		digester.setValidating(false);
		// The root group element yields the returned ArrayList. Each menu is added to it, and each
		// nested item is attached to its menu through addItem, with XML attributes copied onto
		// bean properties.
		digester.addObjectCreate("group", ArrayList.class);
		digester.addObjectCreate("group/menu", MenuBean.class);
		digester.addSetProperties("group/menu");
		digester.addObjectCreate("group/menu/item", ItemMenuBean.class);
		digester.addSetProperties("group/menu/item");
		digester.addSetNext("group/menu/item", "addItem");
		digester.addSetNext("group/menu", "add");
		
		return digester;
	}

}
