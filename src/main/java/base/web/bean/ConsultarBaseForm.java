/*
 * Base form for search screens. It holds a result collection of selectable items and paging
 * counters, returns items by position, and reports whether any item is selected. limpar sets the
 * results to an empty list and both page counters to zero, but leaves the page count unchanged.
 */
package base.web.bean;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ConsultarBaseForm extends BaseForm {
	private static final Log log = LogFactory.getLog(ConsultarBaseForm.class);

	private Collection resultado;
	private int paginaAtual;
	private int paginaAnterior;
	private int qtdePagina;

	public Collection getResultado() {
		return resultado;
	}

	public void setResultado(Collection resultado) {
		// Null is replaced with an empty list, so once this setter has run the result is never
		// null.
		if (resultado == null)
			this.resultado = new LinkedList<Selecionavel>();
		else
			this.resultado = resultado;
	}

	/**
	 * Copies the collection to an array on every call in order to index it. An index at or past
	 * the size returns null: for size 3, index 3 gives null. A negative index throws.
	 */
	public Selecionavel getBean(int index) {
		log.debug("getBean: " + index);
		if (resultado != null && index < resultado.size())
			return (Selecionavel) resultado.toArray()[index];
		return null;
	}

	@Override
	public void limpar() {
		getLog().debug("Limpando formulario");
		this.setResultado(null);
		this.setPaginaAtual(0);
		this.setPaginaAnterior(0);
	}

	public int getQtdePagina() {
		return qtdePagina;
	}

	public void setQtdePagina(int qtdePagina) {
		this.qtdePagina = qtdePagina;
	}

	public int getPaginaAnterior() {
		return paginaAnterior;
	}

	public void setPaginaAnterior(int paginaAnterior) {
		this.paginaAnterior = paginaAnterior;
	}

	public int getPaginaAtual() {
		return paginaAtual;
	}

	public void setPaginaAtual(int paginaAtual) {
		this.paginaAtual = paginaAtual;
	}

	/**
	 * Stops at the first selected item. It iterates getResultado directly, so the result must have
	 * been set first.
	 */
	public boolean haItensSelecionados() {
		Iterator itens = getResultado().iterator();
		while (itens.hasNext()) {
			Selecionavel item = (Selecionavel) itens.next();
			if (item.isSelecionado()) {
				return true;
			}
		}
		return false;
	}

}
