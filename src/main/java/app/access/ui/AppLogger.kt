package app.access.ui

object AppLogger {
    @JvmField
    val log: ia.a_2

    init {
        // logger name is derived from the class name of the setup function
        var name = LoggerSetup.javaClass.name
        // For this object the name has no $ and stays as is. A name like FooKt$bar would become
        // Foo.
        if (name.contains("Kt$")) {
            name = name.substringBefore("Kt$")
        } else if (name.contains("$")) {
            name = name.substringBefore("$")
        }
        val logger = jd.c_2.e(name)
        log = if (logger is md.a_2) ja.b_2(logger) else ja.c_2(logger)
    }
}
