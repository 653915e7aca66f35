package sisubweb.service;

import base.util.Conexao;

/**
 * The system's version, kept in the versao_sistema table.
 */
public class VersaoSistemaService {

    public static String getVersao() {
        return Conexao.consultarUm("SELECT versao FROM versao_sistema", rs -> rs.getString("versao"));
    }
}
