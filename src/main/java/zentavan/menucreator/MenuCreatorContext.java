/*
 * Supplies the role checks and display titles that MenuCreator needs while rendering.
 */
package zentavan.menucreator;

public interface MenuCreatorContext {
	boolean hasPermission(String role);
	
	String getTitle(Menu menu);

}
