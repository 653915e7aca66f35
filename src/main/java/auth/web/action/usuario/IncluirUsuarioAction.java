/*
 * Creates a new user. initAction clears the form and fills the group choices. executeAction
 * digests the typed password, builds a Usuario from the form and saves it. A duplicate login or
 * any other exception becomes a global error and the "erro" forward; success stores a message
 * naming the user in the session and forwards to "sucesso".
 */
package auth.web.action.usuario;

import auth.web.action.BaseAction;
import auth.web.bean.usuario.ManterUsuarioForm;

import base.exception.DuplicatedKeyException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import sisubweb.auth.service.GrupoUsuarioService;
import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

public class IncluirUsuarioAction extends BaseAction {

    private static final Log log = LogFactory.getLog(IncluirUsuarioAction.class);

    @Override
    public ActionForward initAction(ActionMapping mapping, ActionForm f, HttpServletRequest request,
            HttpServletResponse response) {
        log.debug("Executando initAction");
        ManterUsuarioForm form = (ManterUsuarioForm) f;

        form.limpar();
        form.setGruposUsuario(GrupoUsuarioService.getTodosGruposUsuario());
        return mapping.findForward("sucesso");
    }

    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        log.debug("Executando executeAction");

        if (isCancelled(request)) {
            log.debug("Acao cancelada");
            return mapping.findForward("cancelar");
        }

        ManterUsuarioForm usuarioForm = (ManterUsuarioForm) form;
        // Unlike the edit actions, the password is always digested here with no check for an empty
        // field, as there is no stored digest to fall back to.
        String senha = CriptografarSenha.criptografaSenha(usuarioForm.getSenha());

        ActionErrors errors = new ActionErrors();
        ActionMessages messages = new ActionMessages();
        Usuario usuario = extraiDados(usuarioForm);
        // Must follow extraiDados, which copies the plain form password into the record; this line
        // replaces it with the digest before saving.
        usuario.setSenha(senha);

        // The success message is added only after saveOrUpdate returns, so a failed save leaves
        // messages empty and errors holding exactly one entry.
        try {
            log.debug("Incluindo usuario.");

            UsuarioService.saveOrUpdate(usuario);
            log.debug("Usuario incluido.");
            messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                    "usuario.mensagem.inclusao.sucesso", usuario.getUsuario()));
        } catch (DuplicatedKeyException duplicatedKeyException) {
            log.debug("Erro na inclusão de usuário. Já existe um usuário cadastrado com o mesmo login.",
                    duplicatedKeyException);
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                    "usuario.mensagem.erro.elementoJaExiste"));

        } catch (Exception e) {
            log.error("Erro ao incluir usuario. ", e);
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("mensagem.erro.inclusao"));
        }
        // Errors go on the request and end at "erro"; the session message store is used only when
        // the save succeeded.
        if (!errors.isEmpty()) {
            addErrors(request, errors);
            return mapping.findForward("erro");
        }
        if (!messages.isEmpty()) {
            saveMessages(request.getSession(), messages);
        }

        return mapping.findForward("sucesso");
    }

    /**
     * Here the form's group value is passed to GrupoUsuarioService.obtemPorId, while the edit and
     * view actions resolve it by name with obtemGrupoPorNome.
     */
    private Usuario extraiDados(ManterUsuarioForm usuario) {
        Usuario usuarioVO = UsuarioService.criarUsuario();
        usuarioVO.setIdUsuario(usuario.getIdUsuario());
        usuarioVO.setUsuario(usuario.getUsuario());
        usuarioVO.setLogin(usuario.getLogin());
        usuarioVO.setSenha(usuario.getSenha());
        usuarioVO.setGrupoUsuario(GrupoUsuarioService.obtemPorId(usuario.getGrupoUsuario()));
        return usuarioVO;
    }

}
