package zentavan.web.bean.usuario;

/**
 * The application's user search: the same criteria and result as the generic search.
 */
public class ConsultarUsuarioForm extends auth.web.bean.usuario.ConsultarUsuarioForm {
	private static final long serialVersionUID = 1L;
}
