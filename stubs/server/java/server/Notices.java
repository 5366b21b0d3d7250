package server;

/**
 * Notice handlers: meeting, inner and warning notices, inbox and outbox, questions, attendance, official documents.
 */
class Notices {

    static void register(StandInServer server) {
    }
}
