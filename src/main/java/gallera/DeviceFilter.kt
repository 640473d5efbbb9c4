/*
 * Decides whether the running device matches any of a set of rules over its lowercased
 * manufacturer, model and product build strings, read once in the companion object with null
 * replaced by a fixed default. The default rule checks manufacturer and product only. checkRules
 * returns MATCHED at the first true rule, otherwise NOT_MATCHED, including for an empty set.
 */
package gallera

import android.os.Build
import devicecheck.DeviceCheck.MatchResult
import java.util.Locale
import org.slf4j.LoggerFactory

class DeviceFilter(
    val rules: Set<(String, String, String) -> Boolean> = setOf({ mfr: String, model: String, prod: String ->
        mfr == jtjttt.b006400640064d006400640064("", '\u00a4', '\u0002') &&
            prod == jtjttt.bd00640064d006400640064("", '\u00f3', '\u00a4', '\u0000')
    })
) {
    private val logger = LoggerFactory.getLogger(DeviceFilter::class.java)!!

    companion object {
        private var defaultValue = jtjttt.b006400640064d006400640064("", '\u00f1', '\u0004')
        private val manufacturer = Build.MANUFACTURER?.lowercase(Locale.getDefault()) ?: defaultValue
        private val product = Build.PRODUCT?.lowercase(Locale.getDefault()) ?: defaultValue
        private val model = Build.MODEL?.lowercase(Locale.getDefault()) ?: defaultValue
    }

    fun checkRules(): MatchResult {
        for (rule in rules) {
            // Arguments follow the rule's parameter order: manufacturer, model, product.
            if (rule.invoke(manufacturer, model, product)) {
                return MatchResult.MATCHED
            }
        }
        return MatchResult.NOT_MATCHED
    }
}
