/*
 * Request model holding a Mode body, written to JSON as "body", and a string written as
 * "X-Idp-Id"; a null value for either is left out of the JSON, and the set/with methods return the
 * instance so calls can chain.
 */
package PageEntry.client.json.json.model.request;

import java.util.function.Consumer;

public class Token {
    @PageEntry.thirdparty.json.json.JsonProperty("body")
    @PageEntry.thirdparty.json.json.JsonInclude(PageEntry.thirdparty.json.json.JsonInclude.Include.NON_NULL)
    private Mode configMap;
    @PageEntry.thirdparty.json.json.JsonProperty("X-Idp-Id")
    @PageEntry.thirdparty.json.json.JsonInclude(PageEntry.thirdparty.json.json.JsonInclude.Include.NON_NULL)
    private String context;

    public Token setConfigMap (Mode configMap) {this.configMap = configMap; return this;}
    /**
     * The getter repeats the field's JSON name and null rule.
     */
    @PageEntry.thirdparty.json.json.JsonProperty("X-Idp-Id")
    @PageEntry.thirdparty.json.json.JsonInclude(PageEntry.thirdparty.json.json.JsonInclude.Include.NON_NULL)
    public String getContext () {return context;}
    public Token setContext (String context) {this.context = context; return this;}
    /**
     * Same assignment as setContext, but it returns nothing, so it cannot be chained.
     */
    public void updateContext (String context) {this.context = context;}
    // Creates and configures the body only when none is set yet
    public Token withConfigMap (Consumer<Mode> and) {
        // When a body already exists, the consumer is never called.
        if (configMap == null) {
            Mode configMap = new Mode();
            // The new body is stored before the consumer runs, so the consumer's edits land on the
            // stored object.
            this.configMap = configMap;
            and.accept(configMap);
        }
        return this;
    }
    public void updateConfigMap(Mode configMap) {this.configMap = configMap;}
    public Mode getConfigMap() {return this.configMap;}

}
