package server;

/**
 * Company report handlers: progress records, supervision reports, illegal projects, standard queries.
 */
class Reports {

    static void register(StandInServer server) {
    }
}
