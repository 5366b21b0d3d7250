package server;

/**
 * Trade information handlers: tender announcements, award notices, follows.
 */
class Trade {

    static void register(StandInServer server) {
    }
}
