package zentavan.model.bean;

/**
 * A UG (managing unit), identified by its code.
 */
public class OrganizacaoMilitarNacional {

	private String codigoUg;
	private String nome;

	public String getCodigoUg() {
		return codigoUg;
	}

	public void setCodigoUg(String codigoUg) {
		this.codigoUg = codigoUg;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
