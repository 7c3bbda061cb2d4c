/*
 * Callback that receives the text of the tapped suggestion.
 */
package ui.adapters;

public interface SuggestionListener {
    void onSelectSuggestion(String str);
}
