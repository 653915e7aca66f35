package auth.web.action.usuario;

import auth.web.bean.usuario.ConsultarUsuarioForm;
import auth.web.bean.usuario.ManterUsuarioForm;

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

public class FormFiller {

    public static void fillForm(ManterUsuarioForm usuario, Usuario usuarioVO) {
        usuario.setIdUsuario(usuarioVO.getIdUsuario());
        usuario.setUsuario(usuarioVO.getUsuario());
        usuario.setLogin(usuarioVO.getLogin());
        usuario.setSenha(usuarioVO.getSenha());
        usuario.setGrupoUsuario(usuarioVO.getGrupoUsuario().getGrupoUsuario());
    }

    /**
     * The password to store for the form's user: an empty one, or the stored digest that fillForm
     * put in the form, keeps the stored one; any other is digested.
     */
    public static String senhaParaGravar(ManterUsuarioForm usuario) {
        String senhaGravada = UsuarioService.getUsuario(usuario.getIdUsuario()).getSenha();
        return usuario.getSenha().length() == 0 || usuario.getSenha().equals(senhaGravada)
                ? senhaGravada : CriptografarSenha.criptografaSenha(usuario.getSenha());
    }

    public static void fillForm(ConsultarUsuarioForm usuario, Usuario usuarioVO) {
        usuario.setIdUsuario(usuarioVO.getIdUsuario());
        usuario.setUsuario(usuarioVO.getUsuario());
        usuario.setLogin(usuarioVO.getLogin());
        usuario.setSenha(usuarioVO.getSenha());
        usuario.setGrupoUsuario(usuarioVO.getGrupoUsuario().getGrupoUsuario());
    }

}
