/*
 * Form bean for changing a password: the user fields of ManterUsuarioForm plus the original
 * password and a confirmation of the new one, held by plain getters and setters.
 */
package auth.web.bean.senhausuario;

import auth.web.bean.usuario.ManterUsuarioForm;

/**
 * The logged user's data with the new password and its confirmation.
 */
public class EditarSenhaUsuarioForm extends ManterUsuarioForm {
    private static final long serialVersionUID = 1L;

    private String senhaOriginal;
    private String confirmacaoSenha;

    public String getSenhaOriginal() {
        return senhaOriginal;
    }

    public void setSenhaOriginal(String senhaOriginal) {
        this.senhaOriginal = senhaOriginal;
    }

    public String getConfirmacaoSenha() {
        return confirmacaoSenha;
    }

    public void setConfirmacaoSenha(String confirmacaoSenha) {
        this.confirmacaoSenha = confirmacaoSenha;
    }
}
