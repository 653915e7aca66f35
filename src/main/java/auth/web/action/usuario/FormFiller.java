package auth.web.action.usuario;

import auth.web.bean.usuario.ConsultarUsuarioForm;
import auth.web.bean.usuario.ManterUsuarioForm;

import sisubweb.common.ejb.user.Usuario;

public class FormFiller {

    public static void fillForm(ManterUsuarioForm usuario, Usuario usuarioVO) {
        usuario.setIdUsuario(usuarioVO.getIdUsuario());
        usuario.setUsuario(usuarioVO.getUsuario());
        usuario.setLogin(usuarioVO.getLogin());
        usuario.setSenha(usuarioVO.getSenha());
        usuario.setGrupoUsuario(usuarioVO.getGrupoUsuario().getGrupoUsuario());
    }

    public static void fillForm(ConsultarUsuarioForm usuario, Usuario usuarioVO) {
        usuario.setIdUsuario(usuarioVO.getIdUsuario());
        usuario.setUsuario(usuarioVO.getUsuario());
        usuario.setLogin(usuarioVO.getLogin());
        usuario.setSenha(usuarioVO.getSenha());
        usuario.setGrupoUsuario(usuarioVO.getGrupoUsuario().getGrupoUsuario());
    }

}
