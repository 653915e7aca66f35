package zentavan.taglib.write;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;

/**
 * Writes a bean value or property, HTML-filtered inside a span; text longer than maxSize is cut
 * and ends in "...", with the full text shown as a tooltip.
 */
public class WriteTruncTag extends TagSupport{

    private static final long serialVersionUID = -6043737726635603264L;

    private static final Log log = LogFactory.getLog(WriteTruncTag.class);

    protected String name;
    protected String property;
    protected String scope;
    protected String maxSize;
    protected String styleClass;

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }


    /**
     * <p>Processa a TAG exibindo o valor da propriedade truncado de acordo
     * com o tamanho m&aacute;ximo informado. Se o valor for maior que o
     * tamanho m&aacute;ximo, s&atilde;o mantidos os primeiros (tamanho
     * m&aacute;ximo - 4) caracteres, seguidos de ... ao final do texto.</p>
     * 
     * @return o m&eacute;todo retorna SKIP_BODY.
     * @throws javax.servlet.jsp.JspException 
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {
        Object valueReceived = null;
        try{
            // name, scope and maxSize are required; if any is missing nothing is written and the
            // reason is only logged at debug level.
            if(name == null){
                log.debug("Exceção: propriedade name é obrigatória.");
                return SKIP_BODY;
            }
            if(scope == null){
                log.debug("Exceção: propriedade scope é obrigatória.");
                return SKIP_BODY;
            }
            if(maxSize == null){
                log.debug("Exceção: propriedade maxSize é obrigatória.");
                return SKIP_BODY;
            }
            Object value = null;
            String output = "";
            if(property == null){
                value = TagUtils.getInstance().lookup(pageContext, name,scope);
            } else {
                value = TagUtils.getInstance().lookup(pageContext, name,property, scope);
            }
            valueReceived = value;
            int maxSize = 0;
            // maxSize is either a literal number or the name of a page-context attribute holding
            // an Integer; an attribute that is not found leaves it at 0.
            try {
                maxSize = Integer.parseInt(getMaxSize());
            } catch(NumberFormatException nfe){
                Integer maxSizeAux = (Integer)pageContext.findAttribute(this.maxSize);
                if(maxSizeAux != null) {
                    maxSize = maxSizeAux;
                }
            }
            // With maxSize 0 or below, or a null value, output stays empty.
            if(maxSize > 0){
                boolean truncated = false;
                if(value != null){
                    String valueToTrunc = value.toString();
                    // Cutting needs maxSize of at least 4, because the kept length is maxSize - 4;
                    // a smaller maxSize makes substring throw, and the catch below writes the full
                    // filtered value.
                    if(valueToTrunc.length() > maxSize && valueToTrunc.length() > 3) {
                        log.debug("Valor antigo: " + valueToTrunc);
                        // The result is maxSize - 1 characters long, e.g. maxSize 10 and a
                        // 25-character value keep 6 characters plus "..." for 9.
                        String newValue = valueToTrunc.substring(0,maxSize - 4);
                        log.debug("Valor truncado: " + newValue);
                        newValue = newValue + "...";
                        log.debug("Valor NOVO: " + newValue);
                        output = newValue;
                        truncated = true;
                    } else {
                        output = valueToTrunc;
                    }
                    // Backslashes are doubled before quotes are escaped; the reverse order would
                    // also double the backslash added before each quote.
                    if (truncated) {
                        // escapa o texto do tooltip para JavaScript e depois para HTML
                        String toolTip = TagUtils.getInstance().filter(
                                valueToTrunc.replace("\\", "\\\\").replace("'", "\\'"));
                        output = "<span class=\"" + styleClass + "\" " +
                                "onmouseover=\"stm('" + toolTip + "','LayerToolTip');\" " +
                                "onmouseout=\"htm();\">" + TagUtils.getInstance().filter(output) + "</span>";
                    } else {
                        output = "<span class=\"" + styleClass + "\">" + TagUtils.getInstance().filter(output) + "</span>";
                    }
                }
            }
            TagUtils.getInstance().write(pageContext, output);
        } catch (Exception e){
            log.error("Erro ao truncar texto: ",e);
            // On any failure the untruncated value is written, still HTML-filtered; if the lookup
            // itself failed, nothing is written.
            if (valueReceived!=null){
                TagUtils.getInstance().write(pageContext, TagUtils.getInstance().filter(valueReceived.toString()));
            }
        }
        return SKIP_BODY;
    }
    

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the property
     */
    public String getProperty() {
        return property;
    }

    /**
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param property the property to set
     */
    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * @param scope the scope to set
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

}
