package server;

/**
 * Team work handlers: company notices, report groups, work reports.
 */
class Team {

    static void register(StandInServer server) {
    }
}
