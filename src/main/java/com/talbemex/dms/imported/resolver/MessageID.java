/*
 * Static int message codes, named for resolver thread handler and service handler messages; each
 * field holds a distinct value.
 */
package com.talbemex.dms.imported.resolver;

final class MessageID {
    static int resolverthreadhandler_resolve_message = 1;
    static int resolverthreadhandler_exit_thread_message = 2;
    static int resolverservice_handler_payloadresolved_message = 3;
    static int resolverthreadhandler_ghost_resolve_message = 4;
    static int resolverthreadhandler_reportaction_message = 5;
    static int resolverthreadhandler_shutdown_requested = 11;
}
