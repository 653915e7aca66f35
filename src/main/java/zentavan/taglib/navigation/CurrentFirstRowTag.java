/*
 * Writes the 1-based number of the first row shown on the current page, computed as the zero-based
 * offset attribute plus one; the tag has no body output.
 */
package zentavan.taglib.navigation;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class CurrentFirstRowTag extends TagSupport {

    private static final long serialVersionUID = 7812500420410340205L;

    private int length;

    private String offset;

    public int doStartTag() throws JspException {
        try {
            // Without an offset attribute nothing is written.
            if (offset == null){
                return SKIP_BODY;
            }
            // For example, offset "20" prints 21. A non-numeric offset throws, the catch below
            // prints the stack trace, and nothing is written.
            int offsetInt = Integer.parseInt(offset);
            int currentFirstRow = offsetInt;
            currentFirstRow+=1;
            JspWriter out = pageContext.getOut();
            out.print(currentFirstRow);
        } catch (Exception exception){
            exception.printStackTrace();
        }
        return SKIP_BODY;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

}
