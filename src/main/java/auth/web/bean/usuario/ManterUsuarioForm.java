/*
 * Form bean holding one user's entry fields, a collection of groups and an editando flag; limpar
 * clears the entry fields so the form can take a new entry.
 */
package auth.web.bean.usuario;

import base.web.bean.BaseForm;

import java.util.Collection;

import sisubweb.common.ejb.user.GrupoUsuario;

/**
 * Data of one user on the add, edit and view pages.
 */
public class ManterUsuarioForm extends BaseForm {
    private static final long serialVersionUID = 1L;

    private Integer idUsuario;
    private String usuario;
    private String login;
    private String senha;
    private String grupoUsuario;
    private Collection<GrupoUsuario> gruposUsuario;
    /**
     * False by default, and limpar sets it back to false; this class only stores the value.
     */
    private boolean editando;

    /**
     * Resets every entry field and editando but keeps gruposUsuario, so a cleared form still has
     * its group list.
     */
    @Override
    public void limpar() {
        idUsuario = null;
        usuario = null;
        login = null;
        senha = null;
        grupoUsuario = null;
        editando = false;
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Integer idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getGrupoUsuario() {
        return grupoUsuario;
    }

    public void setGrupoUsuario(String grupoUsuario) {
        this.grupoUsuario = grupoUsuario;
    }

    public Collection<GrupoUsuario> getGruposUsuario() {
        return gruposUsuario;
    }

    public void setGruposUsuario(Collection<GrupoUsuario> gruposUsuario) {
        this.gruposUsuario = gruposUsuario;
    }

    public boolean isEditando() {
        return editando;
    }

    public void setEditando(boolean editando) {
        this.editando = editando;
    }
}
