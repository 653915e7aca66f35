/*
 * Maps each constant to the role name that HttpServletRequest.isUserInRole checks, as
 * ControleAcesso.possuiAcesso does.
 */
package auth;

public enum Roles
{
    NUTRICAO_LOCAL("NutricaoLocal"),
    CHEFE_DE_RANCHO("ChefeRancho"),
    SDAB("SDAB"),
    ADMIN_NACIONAL("AdministradorNacional"),
    DESPENSA("Despensa"),
    SECRETARIA("Secretaria"),
    COMANDO("Comando"),
    NACIONAL("Nacional"),
    NUTRICAO_NACIONAL("NutricaoNacional"),
    AJUSTE_ETAPAS("AjusteEtapas"),
    AUDITORIA_NACIONAL("AuditoriaNacional"),
    SERINT("Serint"),
    PUBLIC("Public");

    private String roleName;

    private Roles(String roleName)
    {
        this.roleName = roleName;
    }

    public String getRoleName()
    {
        return roleName;
    }

    /**
     * Divides 100.0 by ten nine times, multiplies it back the same number of times and prints the
     * result, so binary floating-point rounding in the round trip can be seen.
     */
    public static void main(String[] args)
    {
        Double a = 100.0;
        for (int i = 0; i < 9; i++)
        {
            a = a / 10;
        }
        for (int i = 0; i < 9; i++)
        {
            a = a * 10;
        }
        System.out.println("a = " + a);
    }
}
