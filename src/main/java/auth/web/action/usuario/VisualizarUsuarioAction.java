/*
 * Shows one user by numeric id and saves edits made on that view. initAction parses the "id"
 * parameter, loads the record with UsuarioService.getUsuario and copies it into ManterUsuarioForm
 * through FormFiller. executeAction saves the form the same way EditarUsuarioAction does.
 * Passwords go through FormFiller.senhaParaGravar, so an empty field or the unchanged digest keeps
 * the stored password.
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

public class VisualizarUsuarioAction extends BaseAction {
   private static final Log LOG = LogFactory.getLog(VisualizarUsuarioAction.class);
   
   public ActionForward initAction(ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response) {
      
      ActionErrors erros = new ActionErrors();
      ManterUsuarioForm usuario = (ManterUsuarioForm) form;
      // Integer.parseInt throws NumberFormatException for a missing parameter as well as for a
      // non-numeric one, so both end with the invalid-id message. An id of "12" loads user 12.
      int idUsuario = 0;
      try {
         idUsuario = Integer.parseInt(request.getParameter("id"));
      } catch (NumberFormatException erro) {
         erros.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
               "usuario.mensagem.visualizacao.id_invalido"));
         addErrors(request, erros);
         return mapping.findForward("erro");
      }
      
      // Any exception from the lookup or from filling the form becomes the generic view error. One
      // example is a record whose group is null, since fillForm reads the group's name.
      try {
         Usuario usuarioVO = UsuarioService.getUsuario(idUsuario);
         FormFiller.fillForm(usuario, usuarioVO);
      } catch (Exception erro) {
         erros.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
               "usuario.mensagem.visualizacao.erro_visualizacao"));
         addErrors(request, erros);
         return mapping.findForward("erro");
      }
      return mapping.findForward("sucesso");
   }
   
   public ActionForward executeAction(ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response) throws Exception {
      
      if (isCancelled(request)) {
         LOG.debug("Acao cancelada");
         return mapping.findForward("cancelar");
      }
      
      ManterUsuarioForm usuarioForm = (ManterUsuarioForm) form;
      // Reads the stored record before the form is copied. A field still holding the digest that
      // fillForm put there returns that digest unchanged, while new text such as "novaSenha" is
      // digested.
      String senha = FormFiller.senhaParaGravar(usuarioForm);
      
      Usuario usuarioVO = extraiDados(usuarioForm);
      usuarioVO.setSenha(senha);
      
      // Duplicate logins get their own message and other runtime failures give the edit error;
      // checked exceptions other than DuplicatedKeyException leave the method.
      try {
         UsuarioService.saveOrUpdate(usuarioVO);
      } catch (DuplicatedKeyException duplicatedKeyException) {
         LOG.debug("Erro na edição de usuário. Já existe um usuário cadastrado com o mesmo login.",
               duplicatedKeyException);
         return erro(mapping, request, "usuario.mensagem.erro.elementoJaExiste");
         
      } catch (RuntimeException e) {
         LOG.error("Erro na edição de usuário.", e);
         return erro(mapping, request, "usuario.mensagem.edicao.erro");
      }
      
      ActionMessages msg = new ActionMessages();
      msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
            "usuario.mensagem.edicao.sucesso"));
      addMessages(request, msg);
      
      return mapping.findForward("sucesso");
   }
   
   private Usuario extraiDados(ManterUsuarioForm usuarioForm) {
      Usuario usuario = UsuarioService.criarUsuario();
      usuario.setIdUsuario(usuarioForm.getIdUsuario());
      usuario.setUsuario(usuarioForm.getUsuario());
      usuario.setLogin(usuarioForm.getLogin());
      usuario.setSenha(usuarioForm.getSenha());
      // The group is looked up by the name that fillForm stored in the form.
      usuario.setGrupoUsuario(GrupoUsuarioService.obtemGrupoPorNome( usuarioForm.getGrupoUsuario()));
      return usuario;
   }
}
