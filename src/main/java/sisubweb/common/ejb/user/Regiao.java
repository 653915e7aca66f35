/*
 * Plain bean holding a region's numeric id and name, stored and returned by getters and setters
 * without any checks.
 */
package sisubweb.common.ejb.user;

/**
 * A region a user can belong to.
 */
public class Regiao {

    private Integer idRegiao;
    /**
     * The region's name; setRegiao stores whatever it receives, null included.
     */
    private String regiao;

    public Integer getIdRegiao() {
        return idRegiao;
    }

    public void setIdRegiao(Integer idRegiao) {
        this.idRegiao = idRegiao;
    }

    public String getRegiao() {
        return regiao;
    }

    public void setRegiao(String regiao) {
        this.regiao = regiao;
    }
}
