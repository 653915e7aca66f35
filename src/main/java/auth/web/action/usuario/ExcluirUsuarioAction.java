/*
 * Deletes the users ticked in a search result held in ConsultarUsuarioForm. initAction refuses to
 * go on when nothing is selected. executeAction walks the result, deletes each selected user
 * through UsuarioService and removes it from the collection. Users still in use are kept and
 * reported by name. Any other exception from the service stops the loop and propagates, leaving
 * the earlier deletions done.
 */
package auth.web.action.usuario;

import auth.web.action.BaseAction;
import auth.web.bean.usuario.ConsultarUsuarioForm;

import base.exception.EntidadeEmUsoException;

import java.util.Iterator;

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

public class ExcluirUsuarioAction extends BaseAction {
   private static final Log log = LogFactory.getLog(ExcluirUsuarioAction.class);
   
   public ActionForward initAction(ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response) throws Exception {
      log.debug("Executando initAction");
      
      ConsultarUsuarioForm cForm = (ConsultarUsuarioForm) form;
      if (!cForm.haItensSelecionados()) {
         return erro(mapping, request, "usuario.mensagem.exclusao.selecao.item.erro");
      }
      return mapping.findForward("sucesso");
   }
   
   public ActionForward executeAction(ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response) throws Exception {
      log.debug("Executando executeAction");
      String forward = "sucesso";
      
      if (isCancelled(request)) {
         log.debug("Acao cancelada");
         return mapping.findForward("cancelar");
      }
      
      ConsultarUsuarioForm cForm = (ConsultarUsuarioForm) form;
      ActionErrors errors = new ActionErrors();
      ActionMessages messages = new ActionMessages();
      
      // Removing through the iterator keeps the walk valid while the form's collection shrinks.
      // After the loop, the collection holds only unselected users and those that could not be
      // deleted.
      for (Iterator iterator = cForm.getResultado().iterator(); iterator.hasNext();) {
         Usuario item = (Usuario) iterator.next();
         if (item.isSelecionado()) {
            try {
               log.debug("Excluindo usuario " + item.getIdUsuario() + " - "
                     + item.getUsuario());
               UsuarioService.excluirUsuario(item.getIdUsuario());
               log.debug("Usuario excluido.");
               iterator.remove();
               
            } catch (EntidadeEmUsoException e) {
               log.error("Erro ao excluir usuario. ", e);
               errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                     "usuario.mensagem.exclusao.usuario_utilizado", item.getUsuario()));
            }
         }
      }
      // When nothing is left, the forward switches from "sucesso" to FORWARD_CONSULTA_USUARIO;
      // this choice is used only on the success path below.
      if (cForm.getResultado().isEmpty()) {
         forward = FORWARD_CONSULTA_USUARIO;
      }
      
      // Any in-use failure sends the whole request to "erro", even if other users were deleted,
      // and leaves the remaining items on the form.
      if (!errors.isEmpty()) {
         addErrors(request, errors);
         return mapping.findForward("erro");
      }
      
      messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
            "usuario.mensagem.exclusao.sucesso"));
      if (!messages.isEmpty()) {
         // The success message goes to the session rather than to the request, and the result is
         // then cleared, so the form no longer holds the old list.
         saveMessages(request.getSession(), messages);
      }
      cForm.setResultado(null);
      return mapping.findForward(forward);
   }
}
