/*
 * Lets the logged-in user change their own password in two steps. initAction loads the user's
 * stored record into the form, keeps the stored digest in senhaOriginal and clears both password
 * fields. executeAction reads the submitted form back and either digests the typed password and
 * its confirmation or falls back to senhaOriginal. It then checks the pair with UsuarioService,
 * builds a fresh Usuario and saves it. Every failure adds a global error and forwards to "erro";
 * success adds a message and forwards to "sucesso".
 */
package auth.web.action.senhausuario;

import auth.ControleAcesso;
import auth.web.action.BaseAction;
import auth.web.action.usuario.CriptografarSenha;
import auth.web.bean.senhausuario.EditarSenhaUsuarioForm;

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

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

public class EditarSenhaUsuarioAction extends BaseAction {
    public static final Log LOG = LogFactory.getLog(EditarSenhaUsuarioAction.class);

    public ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        EditarSenhaUsuarioForm dadosAlterados = (EditarSenhaUsuarioForm) form;
        ActionErrors erros = new ActionErrors();
        ActionMessages mensagens = new ActionMessages();
        Usuario dadosSaida;

        // testa se as senhas foram digitadas
        if (dadosAlterados.getSenha().length() > 0 || dadosAlterados.getConfirmacaoSenha().length() > 0) {
            // cripografa as senhas digitadas
            String senha = CriptografarSenha.criptografaSenha(dadosAlterados.getSenha());
            // Both fields are digested as soon as either one has text, so a typed password with an
            // empty confirmation still reaches the comparison below as two digests rather than as
            // raw text.
            String confirmacaoSenha = CriptografarSenha.criptografaSenha(dadosAlterados.getConfirmacaoSenha());

            // substitui as senhas do formulário, pelas senhas criptografadas
            dadosAlterados.setSenha(senha);
            dadosAlterados.setConfirmacaoSenha(confirmacaoSenha);
        } else {
            // mantem a senha original
            dadosAlterados.setSenha(dadosAlterados.getSenhaOriginal());
            // When both fields are empty, both take the stored digest that initAction put in
            // senhaOriginal, so both sides of the check below hold the same value and the save
            // rewrites the existing digest.
            dadosAlterados.setConfirmacaoSenha(dadosAlterados.getSenhaOriginal());

        }

        // The pair is compared first and the single value is validated second; each failure
        // returns before anything is saved.
        if (!UsuarioService.confirmarSenha(dadosAlterados.getSenha(), dadosAlterados.getConfirmacaoSenha())) {
            erros.add(ActionMessages.GLOBAL_MESSAGE,
                    new ActionMessage("senha_usuario.erro.senhas_nao_conferem"));
            addErrors(request, erros);
            return mapping.findForward("erro");
        }

        if (!UsuarioService.senhaValida(dadosAlterados.getSenha())) {
            erros.add(ActionMessages.GLOBAL_MESSAGE,
                    new ActionMessage("senha_usuario.erro.senha_vazia"));
            addErrors(request, erros);
            return mapping.findForward("erro");
        }

        // The record id comes from the stored record of the session's logged-in user, not from the
        // form, so the id written is that user's own. The group also comes from the session user,
        // while login and name come from the form.
        Usuario usuarioAtual = UsuarioService.getUsuario(ControleAcesso.getUsuarioLogado(request).getLogin());

        dadosSaida = UsuarioService.criarUsuario();
        dadosSaida.setLogin(dadosAlterados.getLogin());
        dadosSaida.setSenha(dadosAlterados.getSenha());
        dadosSaida.setUsuario(dadosAlterados.getUsuario());
        dadosSaida.setIdUsuario(usuarioAtual.getIdUsuario());
        dadosSaida.setGrupoUsuario(ControleAcesso.getUsuarioLogado(request).getGrupoUsuario());

        // A duplicate key gets its own message and is logged only at debug level. It is caught
        // before the general handler below, which turns every other failure into the generic write
        // error.
        try {
           UsuarioService.saveOrUpdate(dadosSaida);

        } catch (DuplicatedKeyException duplicatedKeyException) {
            LOG.debug("Erro na edição de senha do usuário. Já existe um usuário cadastrado com o mesmo login.",
                    duplicatedKeyException);
            erros.add(ActionMessages.GLOBAL_MESSAGE,
                    new ActionMessage("usuario.mensagem.erro.elementoJaExiste"));
            addErrors(request, erros);
            return mapping.findForward("erro");

        } catch (Exception erro) {
            erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                    "senha_usuario.erro.gravacao"));
            addErrors(request, erros);
            LOG.error("Erro ao gravar dados do usuário: " + erro);
            return mapping.findForward("erro");
        }

        mensagens.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                "senha_usuario.sucesso.gravacao"));
        addMessages(request, mensagens);
        return mapping.findForward("sucesso");
    }

    /**
     * Runs before the form is shown; the user is reloaded from the service by the session login,
     * so the fields show the stored values.
     */
    public ActionForward initAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        LOG.debug("Senha Usuário: init");

        EditarSenhaUsuarioForm formDados = (EditarSenhaUsuarioForm) form;
        Usuario usuario = UsuarioService.getUsuario(ControleAcesso.getUsuarioLogado(request).getLogin());
        LOG.debug("Senha Usuário: dados obtidos do banco");
        formDados.setUsuario(usuario.getUsuario());
        formDados.setLogin(usuario.getLogin());
        formDados.setGrupoUsuario(usuario.getGrupoUsuario().getGrupoUsuario());
        formDados.setIdUsuario(usuario.getIdUsuario());
        // senhaOriginal carries the stored digest through the form so executeAction can reuse it
        // when no new password is typed. The two editable fields are set to null, so the digest
        // never appears in them.
        formDados.setSenhaOriginal(usuario.getSenha());
        formDados.setSenha(null);
        formDados.setConfirmacaoSenha(null);
        return mapping.findForward("sucesso");

    }
}
