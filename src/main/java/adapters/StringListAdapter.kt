package adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Plain text rows for a spinner, one per string.
 */
class StringListAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items)
