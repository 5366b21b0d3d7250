package server;

/**
 * Site inspection handlers: tasks, photos and punishments, company inspections, week report, rectification.
 */
class Inspection {

    static void register(StandInServer server) {
    }
}
