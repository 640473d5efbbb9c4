package app.logging.lazy2

import u9.h_2

object LazyLogHolder {

    object UnitLambda : h_2<Any>(0), t9.a_2<Any> {
        override fun invoke(): Any {
            return Unit
        }
    }

    @JvmField
    val log: ia.a_2 = run {
        val name: String = UnitLambda::class.java.name

        // Strips the nested-class suffix to get the enclosing class, e.g.
        // "app.logging.lazy2.LazyLogHolder$UnitLambda" gives "app.logging.lazy2.LazyLogHolder".
        val className: String = if (name.contains("Kt\$")) {
            name.substringBefore("Kt\$")
        } else if (name.contains("\$")) {
            name.substringBefore("\$")
        } else {
            name
        }

        val sl4jLog: jd.b_2 = jd.c_2.e(className)

        if (sl4jLog is md.a_2) {
            ja.b_2(sl4jLog)
        } else {
            ja.c_2(sl4jLog)
        }
    }
}
