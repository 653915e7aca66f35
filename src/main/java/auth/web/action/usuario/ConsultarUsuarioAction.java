/*
 * Searches users by name, login and group. initAction resets the form and fills its group list,
 * and executeAction runs the query with the form's three filters and puts the result on the form.
 */
package auth.web.action.usuario;

import auth.web.action.BaseAction;
import auth.web.bean.usuario.ConsultarUsuarioForm;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import sisubweb.auth.service.GrupoUsuarioService;
import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

public class ConsultarUsuarioAction extends BaseAction {
    private static final Log log = LogFactory.getLog(ConsultarUsuarioAction.class);

    public ActionForward initAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        ((ConsultarUsuarioForm)form).limpar();
        log.debug("apos o limpar");
        populaGrupos(form);
        return mapping.findForward("sucesso");
    }

    /**
     * Replaces the form's group list with every group the service returns; being protected,
     * subclasses can change how the list is filled.
     */
    protected void populaGrupos(ActionForm form) {
        ((ConsultarUsuarioForm)form).setGruposUsuario(GrupoUsuarioService.getTodosGruposUsuario());
    }

    public ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        
        ConsultarUsuarioForm usuarioForm = ((ConsultarUsuarioForm)form);
        Collection<Usuario> result = UsuarioService.consultarUsuario(usuarioForm.getUsuario(), usuarioForm.getLogin(), usuarioForm.getGrupoUsuario());
        // An empty result sets the form's result to null rather than to an empty collection and
        // adds an info message; the forward is "sucesso" either way.
        if (result.isEmpty()) {
            saveInfoMessage(request, "mensagem.busca.resultado_vazio");
            usuarioForm.setResultado(null);
        } else
            usuarioForm.setResultado(result);
        return mapping.findForward("sucesso");
    }
}
