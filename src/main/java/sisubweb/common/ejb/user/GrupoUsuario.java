package sisubweb.common.ejb.user;

/**
 * A group of users; its name is the container role of its members (see auth.Roles).
 */
public class GrupoUsuario {

    public static final Integer ID_SERINT = 5;

    private Integer idGrupoUsuario;
    private String grupoUsuario;

    public Integer getIdGrupoUsuario() {
        return idGrupoUsuario;
    }

    public void setIdGrupoUsuario(Integer idGrupoUsuario) {
        this.idGrupoUsuario = idGrupoUsuario;
    }

    public String getGrupoUsuario() {
        return grupoUsuario;
    }

    public void setGrupoUsuario(String grupoUsuario) {
        this.grupoUsuario = grupoUsuario;
    }
}
