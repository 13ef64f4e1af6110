/*
 * Adds no parsing of its own; it only overrides toString to print the stored JSON object.
 */
package app.request;

public class EmailRequest extends BaseRequest<String, EmailRequest> {

    public EmailRequest() {
        super();
    }

    @Override
    public String toString() {
        return "EmailRequest{" +
                "jsonObject=" + json +
                '}';
    }
}
