package zentavan.menucreator;

/**
 * An entry of the menu XML, filled from its attributes; a header item is a title without link.
 */
public class ItemMenuBean implements Menu {

	private String title;
	private String link;
	private String roles;
	private boolean header;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}
}
