/*
 * Plain user bean shared by the services. It holds the id, name, login, password, group and region
 * read by UsuarioService.preencher, plus an active flag and the selection flag of Selecionavel.
 */
package sisubweb.common.ejb.user;

import base.web.bean.Selecionavel;

/**
 * A user of the system; ativo is false once the user has been deactivated.
 */
public class Usuario implements Selecionavel {

    private Integer idUsuario;
    private String usuario;
    private String login;
    private String senha;
    /**
     * saveOrUpdate stores only this group's id.
     */
    private GrupoUsuario grupoUsuario;
    private Regiao regiao;
    /**
     * True by default, so a new object counts as active until a database row or setAtivo says
     * otherwise.
     */
    private boolean ativo = true;
    /**
     * UsuarioService neither reads nor writes this flag; it is only the tick state of
     * Selecionavel.
     */
    private boolean selecionado;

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

    public GrupoUsuario getGrupoUsuario() {
        return grupoUsuario;
    }

    public void setGrupoUsuario(GrupoUsuario grupoUsuario) {
        this.grupoUsuario = grupoUsuario;
    }

    public Regiao getRegiao() {
        return regiao;
    }

    public void setRegiao(Regiao regiao) {
        this.regiao = regiao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
