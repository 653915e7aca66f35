package base.web.bean;

/**
 * An item of a search result that can be ticked on the page.
 */
public interface Selecionavel {
	boolean isSelecionado();

	void setSelecionado(boolean selecionado);
}
